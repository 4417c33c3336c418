// Stand-in for the Firebase SDK's Realtime Database (no registry here serves it).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * A read of the node at path, narrowed to the children whose orderByChild value equals the
 * equalTo value when both are given.
 */
public class Query {
    final List<String> path;
    private final String orderByChild;
    private final String equalTo;

    Query(List<String> path, String orderByChild, String equalTo) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(path, orderByChild, value);
    }

    /**
     * Reads the file and answers the listener at once: onDataChange with the node, or onCancelled
     * when the file can't be read or parsed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        JsonElement node;
        try (Reader reader = Files.newBufferedReader(FirebaseDatabase.dataFile().toPath())) {
            node = JsonParser.parseReader(reader);
        } catch (IOException | JsonParseException e) {
            listener.onCancelled(new DatabaseError(e.toString()));
            return listener;
        }
        for (String key : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        if (orderByChild != null && equalTo != null && node != null && node.isJsonObject()) {
            JsonObject matches = new JsonObject();
            for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
                JsonElement value = child.getValue().isJsonObject()
                        ? child.getValue().getAsJsonObject().get(orderByChild) : null;
                if (value != null && value.isJsonPrimitive() && value.getAsString().equals(equalTo)) {
                    matches.add(child.getKey(), child.getValue());
                }
            }
            node = matches;
        }
        listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node));
        return listener;
    }

    /**
     * The file is read once per listener and nothing is kept, so there is nothing to stop.
     */
    public void removeEventListener(ValueEventListener listener) {
    }
}
