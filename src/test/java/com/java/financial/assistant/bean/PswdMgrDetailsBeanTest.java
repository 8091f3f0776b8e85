/*
 * Checks that a password set on the bean comes out of getEncryptPassword without its plain text,
 * and that a new bean given that column value returns the original password.
 */
package com.java.financial.assistant.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The PASSWORD column goes through EncryptPassword: stored encrypted, read back plain. */
class PswdMgrDetailsBeanTest {

	@Test
	void passwordIsStoredEncryptedAndReadBack() {
		PswdMgrDetailsBean saved = new PswdMgrDetailsBean();
		saved.setPassword("s3cret=Pass");
		String column = saved.getEncryptPassword();
		assertFalse(column.contains("s3cret"), column);

		PswdMgrDetailsBean loaded = new PswdMgrDetailsBean();
		loaded.setEncryptPassword(column);
		assertEquals("s3cret=Pass", loaded.getPassword());
	}
}
