/** Stand-in for the unpublished helper library com.wusy.wusylibrary: callback of a permission request. */
package com.wusy.wusylibrary.util.permissions;

/**
 * onGranted once every requested permission is granted; onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
