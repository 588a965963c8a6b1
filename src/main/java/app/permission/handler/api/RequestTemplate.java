package app.permission.handler.api;

import java.util.List;

import app.permission.Callback;

/**
 * One request: either runtime permissions (permissions, onGranted, onDenied, start) or the
 * app's settings page (settings, startForResult).
 */
public interface RequestTemplate {
    RequestTemplate permissions(String[] permissions);

    RequestTemplate onGranted(Callback<List<String>> granted);

    RequestTemplate onDenied(Callback<List<String>> denied);

    void start();

    RequestTemplate settings();

    void startForResult(int requestCode);
}
