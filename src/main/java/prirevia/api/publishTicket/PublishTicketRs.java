/*
 * Holds the ticket from a publishTicket answer; the constructor throws JSONException when the
 * field is missing.
 */
package prirevia.api.publishTicket;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishTicketRs {
    private final String ticket;

    public PublishTicketRs(JSONObject json) throws JSONException {
        ticket = json.getString("ticket");
    }

    public String getTicket() {
        return ticket;
    }
}
