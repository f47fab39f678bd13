/*
 * Checks the three outcomes of ConnectData.readJsonFromUrl: a served body, a path the server lacks
 * and a refused connection. Each case also checks the TempData.IsConnectedInternet and MessageData
 * values it leaves behind.
 */
package com.ixtaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtaren.networks.ConnectData;
import com.ixtaren.variables.TempData;

import java.net.ServerSocket;

import org.junit.Test;

public class ConnectDataTest extends AppTest {

	@Test
	public void returnsTheBodyOrTheMessage() throws Exception {
		String body = ConnectData.readJsonFromUrl(TempData.UrlService + "act=schedule");
		assertTrue(body.startsWith("{\"data\":["));
		assertTrue(TempData.IsConnectedInternet);

		// A path the server does not serve returns the fixed no-data message instead of a body.
		String missing = TempData.UrlService.replace("/api.php?", "/khong-co");
		assertEquals("Không có dữ liệu. Xin thử lại sau !", ConnectData.readJsonFromUrl(missing));
		assertFalse(TempData.IsConnectedInternet);
		assertEquals("Không có dữ liệu. Xin thử lại sau !", TempData.MessageData);

		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Set to true first, so the assertion shows that the refused request cleared it.
		TempData.IsConnectedInternet = true;
		String refused = ConnectData.readJsonFromUrl("http://127.0.0.1:" + port + "/");
		assertFalse(TempData.IsConnectedInternet);
		assertEquals(TempData.MessageData, refused);
		// On a refused connection, both the return value and MessageData are the exception's text.
		assertEquals("Connection refused", refused);
	}
}
