/*
 * Writes each Parcel field as a size int, an id int and then the payload. beginField writes size 0
 * and closeField patches in the real size. seekField hops from frame to frame using those sizes.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
  public final int endOffset;
  /**
   * Id of the field being written, or -1 when none is open.
   */
  public int openKey;
  public final Parcel parcel;
  public int readOffset;
  public final int startOffset;
  public final String indent;
  public final SparseIntArray offsets = new SparseIntArray();
  public int currentField;

  public ParcelVersionedParcel(Parcel p) {
    this(p, p.dataPosition(), p.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public ParcelVersionedParcel(Parcel p, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
    super(readCache, writeCache, parcelizerCache);
    this.openKey = -1;
    this.readOffset = 0;
    this.currentField = -1;
    this.parcel = p;
    this.startOffset = start;
    this.endOffset = end;
    this.readOffset = this.startOffset;
    this.indent = prefix;
  }

  @Override
  public VersionedParcel openSubParcel() {
    Parcel parcel = this.parcel;
    // The nested parcel starts at the current data position and ends at this frame's end, or at
    // this parcel's end if nothing has been read yet.
    return new ParcelVersionedParcel(parcel, parcel.dataPosition(), this.readOffset == this.startOffset ? this.endOffset : this.readOffset, this.indent + "  ", this.readCache, this.writeCache, this.parcelizerCache);
  }

  @Override
  public void closeField() {
    int fieldId = this.openKey;
    if (fieldId >= 0) {
      int fieldStart = this.offsets.get(fieldId);
      int end = this.parcel.dataPosition();
      this.parcel.setDataPosition(fieldStart);
      // The size counts both header ints, so a 4-byte payload records 12, the distance to the next
      // frame.
      this.parcel.writeInt(end - fieldStart);
      this.parcel.setDataPosition(end);
    }
  }

  @Override
  public boolean seekField(int fieldId) {
    int size;
    while (true) {
      int offset = this.readOffset;
      if (offset >= this.endOffset) {
        return this.currentField == fieldId;
      } else if (this.currentField == fieldId) {
        return true;
      } else {
        // Ids are compared as decimal text: with current 2 and target 10, "2" sorts after "10", so
        // the method returns false.
        if (String.valueOf(this.currentField).compareTo(String.valueOf(fieldId)) > 0) {
          return false;
        }
        this.parcel.setDataPosition(this.readOffset);
        size = this.parcel.readInt();
        this.currentField = this.parcel.readInt();
        // The parcel is left just past the header, so a match can read its payload at once.
        this.readOffset += size;
      }
    }
  }

  @Override
  public void beginField(int fieldId) {
    closeField();
    this.openKey = fieldId;
    this.offsets.put(this.openKey, this.parcel.dataPosition());
    this.parcel.writeInt(0);
    this.parcel.writeInt(fieldId);
  }
}
