/*
 * Keeps one Requester and passes it to a new RequestTemplateImpl on each newRequest call, so every
 * template built here shares that requester.
 */
package app.permission;

import android.os.Build;

import app.permission.handler.RequestTemplateImpl;
import app.permission.handler.api.RequestTemplate;
import app.permission.request.PermissionRequest;
import app.permission.requester.Requester;

public class PermissionRequestImpl implements PermissionRequest {

    public Requester requester;

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
        int sdkVersionCopy = Build.VERSION.SDK_INT;
    }

    public PermissionRequestImpl(Requester requester) {
        this.requester = requester;
    }

    @Override
    public RequestTemplate newRequest() {
        // Builds a fresh template on every call; none is cached or reused.
        return new RequestTemplateImpl(requester);
    }
}
