/*
 * Supplies byte arrays of a requested size, drawing them from a Glide ArrayPool when one is given.
 */
package com.android.launcher3;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class PooledBufferSupplier implements ByteSupplierTypes.ByteArrayProvider {
   public final BitmapPool owner;
   public final ArrayPool pool;

   /**
    * owner is stored as given, but only pool is read by allocate.
    */
   public PooledBufferSupplier(BitmapPool owner, ArrayPool pool) {
      this.owner = owner;
      this.pool = pool;
   }

   // Falls back to a fresh array when no pool is available
   public byte[] allocate(int size) {
      return this.pool == null ? new byte[size] : this.pool.get(size, byte[].class);
   }
}
