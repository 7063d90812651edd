package com.bralevia.dcdb.main.bean;

/**
 * Gson bean for the versionInformation response. UpdateAppUtil caches every value in
 * SharedPreferences and compares version with the installed versionCode.
 */
public class UpdateBean {
    /**
     * version : 2
     * url : http://host/app.apk
     * content : <p>release notes</p>
     * patchFilePath :
     * isPatchFilePath : false
     */

    /**
     * A number held as text: it is read back with a (String) cast and parsed with parseInt.
     */
    private String version;
    private String url;
    /**
     * HTML, shown with Html.fromHtml in the update dialog.
     */
    private String content;
    private String patchFilePath;
    private String isPatchFilePath;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getPatchFilePath() {
        return patchFilePath;
    }

    public String getIsPatchFilePath() {
        return isPatchFilePath;
    }
}
