package com.elmera.entities.vertify;

/**
 * Front and Back are plain Strings; nothing here checks their contents.
 */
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
