/*
 * Stand-in for Baidu Frontia's FrontiaUser (a sign-in SDK no registry serves): the user an
 * authorization answers with, known by its id.
 */
package com.baidu.frontia;

public class FrontiaUser {

	private final String id;

	public FrontiaUser(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
