package http;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public final class HttpClient {
    public final HttpClientBuilder settings;

    public HttpClient(HttpClientBuilder settings) {
        this.settings = settings;
    }

    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(settings.connectTimeoutMs);
        connection.setReadTimeout(settings.readTimeoutMs);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
