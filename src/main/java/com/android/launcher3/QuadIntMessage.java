/*
 * Four-int message whose serialized form omits every field still at zero.
 */
package com.android.launcher3;

public final class QuadIntMessage extends NanoMessage {
  public int first = 0;
  
  public int second = 0;
  
  public int third = 0;
  
  public int fourth = 0;
  
  public QuadIntMessage() {
    this.cachedSize = -1;
  }
  
  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriter.OutOfSpaceException {
    // Zero values are skipped, so a freshly built message writes nothing.
    if (this.first != 0)
      output.writeInt32(1, this.first); 
    if (this.second != 0)
      output.writeInt32(2, this.second); 
    if (this.third != 0)
      output.writeInt32(3, this.third); 
    if (this.fourth != 0)
      output.writeInt32(4, this.fourth); 
  }
  
  @Override
  public int computeSerializedSize() {
    int size = 0;
    // Must use the same skip conditions as writeTo; for example, with only second = 5 the size is
    // just computeInt32Size(2, 5), and all zeros give 0.
    if (this.first != 0)
      size = 0 + ProtoWriter.computeInt32Size(1, this.first); 
    if (this.second != 0)
      size += ProtoWriter.computeInt32Size(2, this.second); 
    if (this.third != 0)
      size += ProtoWriter.computeInt32Size(3, this.third); 
    if (this.fourth != 0)
      size += ProtoWriter.computeInt32Size(4, this.fourth); 
    return size;
  }
}
