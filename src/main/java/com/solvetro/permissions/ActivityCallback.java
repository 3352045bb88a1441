package com.solvetro.permissions;

import java.util.ArrayList;

/**
 * Answers of a runtime permission request made through PermissionHelper2, given with the
 * request code it was made with.
 */
public interface ActivityCallback {

    /**
     * Every asked permission is granted.
     */
    void onPermissionGranted(int requestCode);

    /**
     * Some of the asked permissions are granted; the list holds those.
     */
    void onPermissionPartiallyGranted(int requestCode, ArrayList<String> permissionPartiallyGranted);

    /**
     * None is granted, and the system will ask again next time.
     */
    void onPermissionDenied(int requestCode);

    /**
     * None is granted, and the user chose not to be asked again.
     */
    void onPermissionNeverAskAgain(int requestCode);
}
