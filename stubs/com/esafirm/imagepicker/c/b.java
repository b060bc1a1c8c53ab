// Stand-in for the esafirm ImagePicker's picked image: its file path in a, passed on as a Parcelable.
package com.esafirm.imagepicker.c;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements Parcelable {
    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            return new b(in.readString());
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };

    public String a;

    public b(String path) {
        a = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
    }
}
