package collections;

import java.util.Collections;
import java.util.Set;

public final class EmptyItemSet {
    public static final Set INSTANCE = Collections.emptySet();
}
