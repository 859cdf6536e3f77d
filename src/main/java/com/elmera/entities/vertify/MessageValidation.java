/*
 * Maps the message validation element with an explicit optional @Element annotation on each field
 * instead of @Default. KeyValidation is parsed but has no accessor, and toString reports only
 * InputValidation.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class MessageValidation {
	@Element(required=false)
    private String InputValidation;
	@Element(required=false)
	private String KeyValidation;

	public String getInputValidation ()
    {
        return InputValidation;
    }

    public void setInputValidation (String InputValidation)
    {
        this.InputValidation = InputValidation;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [InputValidation = "+InputValidation+"]";
    }
}
