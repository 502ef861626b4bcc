/*
 * Checks PtuMessageCode both ways: messageCode maps a MessageType and PTU version to a five-digit
 * code, and messageType maps a code and version back. An unknown pair gives null, and a version
 * that has no table gives IncompleteConstructionException.
 */
package com.welmeren.foundation.exchange.common.versions.ptu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;

import org.junit.Test;

public class PtuMessageCodeTest {

    @Test
    public void translatesBothWaysPerVersion() throws Exception {
        assertEquals("00500", PtuMessageCode.messageCode(MessageType.AuthorizationRequest, "30135"));
        assertEquals("00600", PtuMessageCode.messageCode(MessageType.AuthorizationRequest, "6000"));
        assertEquals("00750", PtuMessageCode.messageCode(MessageType.ComunicacaoInternacaoAltaRequest, "7000"));
        // 00360 is shared by 30135, 10140 and later versions.
        assertEquals(MessageType.TransactionStatusRequest, PtuMessageCode.messageType("00360", "30135"));
        assertEquals(MessageType.TransactionStatusRequest, PtuMessageCode.messageType("00360", "10140"));
        assertEquals(MessageType.ServiceOrderRequest, PtuMessageCode.messageType("00806", "10150"));
        // The same code means nothing in 10140 though 10150 knows it, so lookups depend on the
        // version.
        assertNull(PtuMessageCode.messageType("00806", "10140"));
    }

    @Test
    public void unknownTypeOrCodeGivesNull() throws Exception {
        assertNull(PtuMessageCode.messageCode(MessageType.ConsultaA1100Request, "30135"));
        // Without its leading zeros the code does not match 00806.
        assertNull(PtuMessageCode.messageType("806", "10150"));
        // A null code gives null, not an exception.
        assertNull(PtuMessageCode.messageType(null, "6000"));
    }

    @Test(expected = IncompleteConstructionException.class)
    public void versionWithoutTableIsRefusedForCodes() throws Exception {
        PtuMessageCode.messageCode(MessageType.AuthorizationRequest, "20135");
    }

    @Test(expected = IncompleteConstructionException.class)
    public void versionWithoutTableIsRefusedForTypes() throws Exception {
        // Code-to-type lookups refuse 70_bt just as type-to-code lookups refuse 20135.
        PtuMessageCode.messageType("00600", "70_bt");
    }
}
