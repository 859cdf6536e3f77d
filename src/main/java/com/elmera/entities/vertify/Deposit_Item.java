/*
 * Maps one item nested in a deposit: an amount kept as a String, an item id, and a PNG child
 * parsed into its own object.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict=false)
@Default(required=false)
public class Deposit_Item {
	  private String Amount;

      /**
       * Null when the item has no PNG element; otherwise it holds the Front and Back strings
       * parsed by PNG.
       */
      private PNG PNG;

      private String Item_Id;

      public String getAmount ()
      {
          return Amount;
      }

      public void setAmount (String Amount)
      {
          this.Amount = Amount;
      }

      public PNG getPNG ()
      {
          return PNG;
      }

      public void setPNG (PNG PNG)
      {
          this.PNG = PNG;
      }

      public String getItem_Id ()
      {
          return Item_Id;
      }

      public void setItem_Id (String Item_Id)
      {
          this.Item_Id = Item_Id;
      }
}
