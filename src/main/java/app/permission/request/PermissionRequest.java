package app.permission.request;

import app.permission.handler.api.RequestTemplate;

/**
 * Entry of one permission request: each newRequest starts a fresh template.
 */
public interface PermissionRequest {
    RequestTemplate newRequest();
}
