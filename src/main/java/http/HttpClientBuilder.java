package http;

import java.util.concurrent.TimeUnit;

public final class HttpClientBuilder {
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public boolean retryOnConnectionFailure = true;

    public void connectTimeout(long value, TimeUnit unit) {
        connectTimeoutMs = (int) unit.toMillis(value);
    }

    public void readTimeout(long value, TimeUnit unit) {
        readTimeoutMs = (int) unit.toMillis(value);
    }

    public void writeTimeout(long value, TimeUnit unit) {
    }
}
