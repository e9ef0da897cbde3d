/*
 * Gson-mapped search keyword whose hot flag arrives as a numeric string and is read as a boolean.
 */
package com.zenvitor.app.module.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotKeyWordModel implements Serializable {
   @SerializedName("keywords")
   private String keywords;

   @SerializedName("is_hot")
   private String hot;

   public String getKeywords() {
      return keywords;
   }

   /**
    * True only when the flag parses to 1; a null or non-numeric flag makes Integer.parseInt throw
    * NumberFormatException.
    */
   public boolean isHot() {
      return Integer.parseInt(hot) == 1;
   }
}
