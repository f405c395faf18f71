/*
 * Holds a device user's integer id, set through setId, with no getter in this class.
 */
package com.huawei.android.voicerace.mock.pojo;

/**
 * Mock device user.
 */
public class User {

   private int id;

   public void setId(int id) {
      this.id = id;
   }
}
