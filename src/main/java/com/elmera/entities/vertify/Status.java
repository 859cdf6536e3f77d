/*
 * Maps the status element, whose one optional Deleted value is kept as the raw String from the
 * response and is null when absent.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Status {
	@Element(required=false)
    private String Deleted;

    public String getDeleted ()
    {
        return Deleted;
    }

    public void setDeleted (String Deleted)
    {
        this.Deleted = Deleted;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Deleted = "+Deleted+"]";
    }
}
