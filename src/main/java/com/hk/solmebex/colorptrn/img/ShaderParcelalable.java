package com.hk.solmebex.colorptrn.img;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Wraps a Bitmap so it can be passed in a Parcel.
 */
public class ShaderParcelalable implements Parcelable {
    private Bitmap shader;

    public Bitmap getShader() {
        return shader;
    }

    protected ShaderParcelalable(Parcel in) {
        // Reads the value written by writeValue, then the second copy writeToParcel adds after
        // it, so whatever follows in the parcel stays in line.
        shader = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        if (shader != null) shader = Bitmap.CREATOR.createFromParcel(in);
        Log.e("ShaderParcelalable", "parcel in");
    }

    public ShaderParcelalable(Bitmap bitmap) {
        this.shader = bitmap;
        Log.e("ShaderParcelalable", "Shader");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shader);
        Log.e("writeToParcel", "writeToParcel");
        // Writes the bitmap a second time after writeValue; a null shader is written once.
        if (shader != null) shader.writeToParcel(dest, 0);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShaderParcelalable> CREATOR = new Parcelable.Creator<ShaderParcelalable>() {
        @Override
        public ShaderParcelalable createFromParcel(Parcel in) {
            Log.e("createFromParcel", "createFromParcel");
            return new ShaderParcelalable(in);
        }

        @Override
        public ShaderParcelalable[] newArray(int size) {
            return new ShaderParcelalable[size];
        }
    };
}
