/*
 * Holds one promotion entry as plain getters and setters. The seven-argument constructor takes a
 * full JSON record and leaves iconDrawable null. The five-argument constructor takes an
 * already-loaded icon instead and leaves iconUrl and appCategory null and priority at 0.
 */
package com.blogspot.selmevio.electricitybillpayment.promotion;

import android.graphics.drawable.Drawable;

public class PromotionModal {

    private String appName, downloadUrl, pkg, iconUrl, appCategory, other;
    /**
     * Priority 1 makes the loader drop all other candidates and promote this entry alone.
     */
    private int priority;
    /**
     * This field is public and can also be reached through getIconDrawable and setIconDrawable, so
     * it can be set either way.
     */
    public Drawable iconDrawable;

    public PromotionModal(String appName, String downloadUrl, String pkg, String iconUrl, String appCategory, int priority, String other) {
        setAppName(appName);
        setDownloadUrl(downloadUrl);
        setPkg(pkg);
        setIconUrl(iconUrl);
        setOther(other);
        setAppCategory(appCategory);
        setPriority(priority);
    }

    public PromotionModal(String appName, String downloadUrl, String pkg, Drawable icon, String other){
        setAppName(appName);
        setDownloadUrl(downloadUrl);
        setPkg(pkg);
        setIconDrawable(icon);
        setOther(other);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }
}
