/*
 * Runs SetttingActivity.onNeed only once both external-storage permissions are held.
 * onNeedWithCheck calls onNeed at once if they are held. If the platform says a rationale is due,
 * it hands the activity a request object instead. Otherwise it asks the system under request code
 * 1, and the answer must be routed into onRequestPermissionsResult, which ends in onNeed or
 * onDenied.
 */
package com.selnolin.mama.ui.setting;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SetttingActivityPermissionsDispatcher {
    /**
     * Ties the system's answer back to this check; onRequestPermissionsResult ignores any other
     * code.
     */
    private static final int REQUEST_ONNEED = 1;

    private static final String[] PERMISSION_ONNEED = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SetttingActivityPermissionsDispatcher() {
    }

    static void onNeedWithCheck(SetttingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEED)) {
            target.onNeed();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEED)) {
            target.onRationale(new SetttingActivityPermissionsDispatcher.OnNeedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEED, REQUEST_ONNEED);
        }
    }

    static void onRequestPermissionsResult(SetttingActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONNEED:
                // With a target SDK below 23 the grant results are not consulted: the current
                // permission state alone decides, and missing permissions mean onDenied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEED)) {
                    target.onDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onNeed();
                } else {
                    target.onDenied();
                }
            default:
        }
    }

    /**
     * Passed to onRationale so the activity can resume or abandon the request later; the weak
     * reference lets the activity be collected meanwhile, and then proceed and cancel do nothing.
     */
    private static final class OnNeedPermissionRequest implements PermissionRequest {
        private final WeakReference<SetttingActivity> weakTarget;

        private OnNeedPermissionRequest(SetttingActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            SetttingActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, SetttingActivityPermissionsDispatcher.PERMISSION_ONNEED, REQUEST_ONNEED);
            }

        }

        public void cancel() {
            SetttingActivity target = this.weakTarget.get();
            if (target != null) {
                target.onDenied();
            }

        }
    }
}
