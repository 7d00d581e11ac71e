/*
 * Replacement for the runtime-permission library (not served), over Android's own permission request.
 */
package com.github.florent37.runtimepermission;

import java.util.List;

/**
 * The answer to one request: the permissions refused, and those Android will not ask for again.
 */
public class PermissionResult {
    private final RuntimePermission request;
    private final List<String> denied;
    private final List<String> foreverDenied;

    PermissionResult(RuntimePermission request, List<String> denied, List<String> foreverDenied) {
        this.request = request;
        this.denied = denied;
        this.foreverDenied = foreverDenied;
    }

    public List<String> getDenied() {
        return denied;
    }

    public List<String> getForeverDenied() {
        return foreverDenied;
    }

    public void askAgain() {
        request.ask();
    }
}
