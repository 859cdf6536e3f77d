/*
 * Root object for a parsed XML response. Each section is an optional child element mapped to its
 * own class, so a response may carry any subset of them, and absent sections read back as null.
 * Callers check the getter for the section they expect before using it.
 */
package com.elmera.entities.vertify;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Response {
	@Element(required=false)
    private Status Status;
	@Element(required=false)
	private DepositStatus DepositStatus;
	@Element(required=false)
	private ImageValidation ImageValidation;
	@Element(required=false)
	private MessageValidation MessageValidation;
	/**
	 * inline=true means each Deposit element sits directly under the root with no wrapper element.
	 * Three such elements give a list of three entries, and when none appear the list stays null
	 * rather than empty.
	 */
	@ElementList(inline=true, entry="Deposit",required=false)
	private List<Deposit> Deposit;
	@Element(required=false)
	private UserValidation UserValidation;
	

	public Status getStatus() {
		return Status;
	}

	public void setStatus(Status status) {
		Status = status;
	}

	public ImageValidation getImageValidation() {
		return ImageValidation;
	}

	public void setImageValidation(ImageValidation imageValidation) {
		ImageValidation = imageValidation;
	}

	public DepositStatus getDepositStatus() {
		return DepositStatus;
	}

	public void setDepositStatus(DepositStatus depositStatus) {
		DepositStatus = depositStatus;
	}

	
	public List<Deposit> getDeposit() {
		return Deposit;
	}

	public void setDeposit(List<Deposit> deposit) {
		Deposit = deposit;
	}

	public UserValidation getUserValidation() {
		return UserValidation;
	}

	public void setUserValidation(UserValidation userValidation) {
		UserValidation = userValidation;
	}

	public MessageValidation getMessageValidation() {
		return MessageValidation;
	}

	public void setMessageValidation(MessageValidation messageValidation) {
		MessageValidation = messageValidation;
	}

	@Override
    public String toString()
    {
        // Prints only the user and message validation sections; Status, DepositStatus,
        // ImageValidation and the deposit list are left out.
        return "ClassPojo [UserValidation = "+UserValidation+", MessageValidation = "+MessageValidation+"]";
    }
}
