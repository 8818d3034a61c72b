package function;

public interface Action {
    Object run();
}
