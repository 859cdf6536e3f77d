/*
 * Holds the Front and Back values of an item's PNG element as Strings; either one is null when its
 * element is missing.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict=false)
@Default(required=false)
public class PNG {
	 private String Front;

     private String Back;

     public String getFront ()
     {
         return Front;
     }

     public void setFront (String Front)
     {
         this.Front = Front;
     }

     public String getBack ()
     {
         return Back;
     }

     public void setBack (String Back)
     {
         this.Back = Back;
     }
}
