/*
 * Exercises AgentRepository against the test back end through await, which blocks on an io thread.
 * The first test registers once, then uses that session for paging, unread counts and removal. The
 * other tests check how server errors reach callers.
 */
package com.pelridor.smartagent.api;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.api.response.CountResponse;
import com.pelridor.smartagent.errors.ClientError;
import com.pelridor.smartagent.model.Notification;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import unnamed.AgentRepository;
import unnamed.AppDependencies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SmartAgentClientTest extends BackendTest {

    @Test
    public void registersThenLoadsCountsAndRemoves() {
        AgentRepository client = AppDependencies.getAgentRepository();
        await(client.register("+1 (555) 123-4567", "ann@example.com", "Ann Lee Smith"));
        assertEquals("Ann Lee Smith", client.getUser().name);
        // The stored phone number has its spaces, brackets and dashes removed.
        assertEquals("+15551234567", client.getUser().phone);

        List<Notification> first = await(client.loadNotifications("RC", null, 0, 10));
        // The last two arguments page the list: 0 and 10, then 10 and 10. The second page's first
        // row is older than the first page's last row, so rows come newest first.
        List<Notification> second = await(client.loadNotifications("RC", null, 10, 10));
        assertEquals(10, first.size());
        assertEquals(3001L, (long) first.get(0).realmGet$notificationId());
        assertEquals("RC", first.get(0).realmGet$listType());
        // The key joins the list type and the id with a slash.
        assertEquals("RC/3001", first.get(0).getKey());
        assertTrue(second.get(0).realmGet$time().before(first.get(9).realmGet$time()));
        List<Notification> pending = await(client.loadNotifications("REPRICE", "PENDING", 0, 20));
        assertEquals(3, pending.size());

        CountResponse counts = await(client.loadUnreadCount());
        assertEquals(18, counts.total);
        assertEquals(4, counts.reprice);

        // Only 1001 comes back as removed. After that, the reprice count falls from 4 to 3 and the
        // pending reprice list from 3 to 2.
        assertEquals(Arrays.asList(1001L), await(client.removeNotifications(Arrays.asList(1001L, 4007L))));
        assertEquals(3, await(client.loadUnreadCount()).reprice);
        assertEquals(2, await(client.loadNotifications("REPRICE", "PENDING", 0, 20)).size());
    }

    @Test
    public void registrationShowsTheServersFormError() {
        AgentRepository client = AppDependencies.getAgentRepository();
        try {
            await(client.register("+15551234567", "ann-at-example", "Ann"));
            fail();
        } catch (RuntimeException e) {
            // The blocking call rethrows the interceptor's IOException wrapped in a
            // RuntimeException, and this check also accepts it unwrapped. Its cause is the
            // ClientError whose message is the server's code.
            Throwable error = e.getCause() != null ? e.getCause() : e;
            assertTrue(error.getCause() instanceof ClientError);
            assertEquals("invalid_email", error.getCause().getMessage());
        }
        // A refused registration leaves no user stored.
        assertNull(client.getUser());
    }

    @Test
    public void callsWithoutSignInAreUnauthorized() {
        try {
            await(AppDependencies.getAgentRepository().loadUnreadCount());
            fail();
        } catch (RuntimeException e) {
            Throwable error = e.getCause() != null ? e.getCause() : e;
            // ResponseInterceptor uses the code as the message when the error has none, or when a
            // 401 comes without an error body.
            assertEquals("not_authorized", error.getMessage());
        }
    }
}
