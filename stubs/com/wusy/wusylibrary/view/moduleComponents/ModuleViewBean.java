/** Stand-in for the unpublished helper library com.wusy.wusylibrary: one cell of ModuleView. */
package com.wusy.wusylibrary.view.moduleComponents;

import android.os.Bundle;

/**
 * One cell of ModuleView: icon, title, text, the activity a click starts (none when null) with
 * its extras, and a listener called after the click.
 */
public class ModuleViewBean {
    private int icon;
    private String title;
    private String text;
    private Class<?> target;
    private Bundle bundle;
    private ModuleViewAdapter.OnModuleViewItemClickListener listener;

    public ModuleViewBean(int icon, String title, String text, Class<?> target) {
        this(icon, title, text, target, null, null);
    }

    public ModuleViewBean(int icon, String title, String text, Class<?> target, Bundle bundle) {
        this(icon, title, text, target, bundle, null);
    }

    public ModuleViewBean(int icon, String title, String text, Class<?> target, Bundle bundle,
                          ModuleViewAdapter.OnModuleViewItemClickListener listener) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.target = target;
        this.bundle = bundle;
        this.listener = listener;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Class<?> getTarget() {
        return target;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public ModuleViewAdapter.OnModuleViewItemClickListener getListener() {
        return listener;
    }
}
