package com.http;

/**
 * Server address. ApiClient reads it each time it builds a service, so a new value applies to
 * every later request.
 */
public class ApiConfig {
    public static String baseUrl = "https://api.ballnews.example";
}
