/*
 * Stores only the path string, so writeToParcel and the Parcel constructor move a single value and
 * getFile rebuilds a File from it.
 */
package com.bralevia.dcdb.localOrderPackage.recode;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One recording made in RecoderActivity. It travels in the "recodeFileList" result as its path.
 */
public class RecoderFileBean implements Parcelable {
    private String path;

    public RecoderFileBean(File file) {
        this.path = file.getPath();
    }

    /**
     * A new File on each call; two calls give equal but distinct objects.
     */
    public File getFile() {
        return new File(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    /**
     * Reads the one string writeToParcel wrote; a change to either must be mirrored in the other.
     */
    protected RecoderFileBean(Parcel in) {
        this.path = in.readString();
    }

    public static final Parcelable.Creator<RecoderFileBean> CREATOR = new Parcelable.Creator<RecoderFileBean>() {
        @Override
        public RecoderFileBean createFromParcel(Parcel source) {
            return new RecoderFileBean(source);
        }

        @Override
        public RecoderFileBean[] newArray(int size) {
            return new RecoderFileBean[size];
        }
    };
}
