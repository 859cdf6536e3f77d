/*
 * Maps the MICR recognition block nested in an image validation result into five optional String
 * fields named after their elements. Values are kept exactly as the XML gives them, so a routing
 * or account value such as 0012 keeps its leading zeros because nothing parses it as a number.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict=false)
@Default(required=false)
public class MICRRecognition {
	  private String AuxOnUs;

      private String Field4;

      private String Trancode;

      private String Account;

      private String Routing;

      public String getAuxOnUs ()
      {
          return AuxOnUs;
      }

      public void setAuxOnUs (String AuxOnUs)
      {
          this.AuxOnUs = AuxOnUs;
      }

      public String getField4 ()
      {
          return Field4;
      }

      public void setField4 (String Field4)
      {
          this.Field4 = Field4;
      }

      public String getTrancode ()
      {
          return Trancode;
      }

      public void setTrancode (String Trancode)
      {
          this.Trancode = Trancode;
      }

      public String getAccount ()
      {
          return Account;
      }

      public void setAccount (String Account)
      {
          this.Account = Account;
      }

      public String getRouting ()
      {
          return Routing;
      }

      public void setRouting (String Routing)
      {
          this.Routing = Routing;
      }

      @Override
      public String toString()
      {
          // Includes all five fields, so logging an ImageValidation shows the complete MICR result
          // through this method.
          return "ClassPojo [AuxOnUs = "+AuxOnUs+", Field4 = "+Field4+", Trancode = "+Trancode+", Account = "+Account+", Routing = "+Routing+"]";
      }
}
