/*
 * Replacement for the runtime-permission library (not served), over Android's own permission request.
 */
package com.github.florent37.runtimepermission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permissions: when all are granted already it answers accepted at once; else Android
 * asks the user, and a headless fragment takes the answer: all granted is accepted, a refusal is
 * denied, or forever denied where Android won't ask again.
 */
public class RuntimePermission {
    public interface Callback {
        void onResult(PermissionResult result);
    }

    private static final Callback NONE = result -> {
    };
    private static final String FRAGMENT_TAG = "RuntimePermissionFragment";
    private final FragmentActivity activity;
    private List<String> permissions = new ArrayList<>();
    private Callback accepted = NONE;
    private Callback denied = NONE;
    private Callback foreverDenied = NONE;

    private RuntimePermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RuntimePermission askPermission(FragmentActivity activity) {
        return new RuntimePermission(activity);
    }

    public RuntimePermission request(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    public RuntimePermission onAccepted(Callback callback) {
        accepted = callback;
        return this;
    }

    public RuntimePermission onDenied(Callback callback) {
        denied = callback;
        return this;
    }

    public RuntimePermission onForeverDenied(Callback callback) {
        foreverDenied = callback;
        return this;
    }

    public void ask() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            accepted.onResult(new PermissionResult(this, missing, missing));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = this;
        fragment.asked = missing.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.asked, PermissionFragment.REQUEST_CODE);
    }

    void onAnswer(Fragment fragment, String[] asked, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        List<String> neverAgain = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // An interrupted request answers with no results: nothing was granted.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(asked[i]);
                if (!fragment.shouldShowRequestPermissionRationale(asked[i])) {
                    neverAgain.add(asked[i]);
                }
            }
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        PermissionResult result = new PermissionResult(this, refused, neverAgain);
        if (refused.isEmpty()) {
            accepted.onResult(result);
        } else if (neverAgain.isEmpty()) {
            denied.onResult(result);
        } else {
            foreverDenied.onResult(result);
        }
    }

    /**
     * Takes Android's answer to the request.
     */
    public static class PermissionFragment extends Fragment {
        static final int REQUEST_CODE = 23;
        RuntimePermission request;
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && request != null) {
                request.onAnswer(this, asked, grantResults);
            }
        }
    }
}
