/** Stand-in for the unpublished helper library com.wusy.wusylibrary: a local file found by FileManager. */
package com.wusy.wusylibrary.bean;

/**
 * A file's path, the icon for its kind (an android.R.drawable id) and whether it is ticked.
 */
public class FileBean {

    private String path;
    private int iconId;
    private boolean click;

    public FileBean(String path, int iconId) {
        this.path = path;
        this.iconId = iconId;
    }

    public String getPath() {
        return path;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
