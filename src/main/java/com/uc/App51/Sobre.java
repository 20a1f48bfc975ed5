/*
 * Holds the developer's e-mail and site, both read from radio.json, and a logo Bitmap decoded from
 * the app's drawables; RadioDAO.pegaSobre sets all three.
 */
package com.uc.App51;

import android.graphics.Bitmap;

/**
 * The app developer's data shown by SobreActivity, read by RadioDAO.pegaSobre.
 */
public class Sobre {

    private String emailDev;
    private String siteDev;
    /**
     * Decoded again on every pegaSobre call.
     */
    private Bitmap logoDev;

    public String getEmailDev() {
        return emailDev;
    }

    public void setEmailDev(String emailDev) {
        this.emailDev = emailDev;
    }

    public String getSiteDev() {
        return siteDev;
    }

    public void setSiteDev(String siteDev) {
        this.siteDev = siteDev;
    }

    public Bitmap getLogoDev() {
        return logoDev;
    }

    public void setLogoDev(Bitmap logoDev) {
        this.logoDev = logoDev;
    }
}
