package code.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SelectData implements Parcelable {
    public String strParam;
    public int intParam;
    public View view;
    public SelectData(){}
    public SelectData(String strParam, int intParam, View view) {
        this.strParam = strParam;
        this.intParam = intParam;
        this.view = view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only intParam and then strParam are written, and createFromParcel must read them in that
     * same order. view is not parcelled and comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(intParam);
        dest.writeString(strParam);
    }

    public static final Creator<SelectData> CREATOR = new Creator<SelectData>() {
        @Override
        public SelectData createFromParcel(Parcel source) {
            SelectData ob = new SelectData();
            ob.intParam = source.readInt();
            ob.strParam = source.readString();
            return ob;
        }

        @Override
        public SelectData[] newArray(int size) {
            return new SelectData[size];
        }
    };
}
