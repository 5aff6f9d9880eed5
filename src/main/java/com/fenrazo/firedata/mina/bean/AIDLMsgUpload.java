/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every unparcelled instance is empty. Android needs CREATOR to rebuild instances
 * across process boundaries.
 */
package com.fenrazo.firedata.mina.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AIDLMsgUpload
  implements Parcelable
{
  public static final Parcelable.Creator<AIDLMsgUpload> CREATOR = new Parcelable.Creator<AIDLMsgUpload>()
  {
    public AIDLMsgUpload createFromParcel(Parcel in)
    {
      return new AIDLMsgUpload(in);
    }

    public AIDLMsgUpload[] newArray(int size)
    {
      return new AIDLMsgUpload[size];
    }
  };

  protected AIDLMsgUpload(Parcel in)
  {
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int i)
  {
  }
}
