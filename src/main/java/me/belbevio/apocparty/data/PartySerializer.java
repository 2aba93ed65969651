/*
 * Converts a party to and from a JSON object holding its ID, name, leader and member list. The
 * leader and each member are handed to the serialization context, so they are written and read in
 * whatever form is registered for PartyMember, such as MemberSerializer.
 */
package me.belbevio.apocparty.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.belbevio.apocparty.parties.Party;
import me.belbevio.apocparty.parties.PartyMember;

public class PartySerializer implements JsonSerializer<Party>, JsonDeserializer<Party> {
	
	@Override
	public JsonElement serialize(Party party, Type type, JsonSerializationContext context) {
		
		JsonObject data = new JsonObject();
		data.add("ID", new JsonPrimitive(party.getID().toString()));
		data.add("Name", new JsonPrimitive(party.getName()));
		data.add("Leader", context.serialize(party.getLeader()));
		
		JsonArray array = new JsonArray();
		for(PartyMember member : party.getMembers()) {
			array.add(context.serialize(member));
		}
		data.add("Members", array);
		return data;
	}
	
	@Override
	public Party deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		
		JsonObject data = jsonElement.getAsJsonObject();

		// ID must be a valid UUID string or UUID.fromString throws.
		UUID uuid = UUID.fromString(data.get("ID").getAsString());
		String name = data.get("Name").getAsString();
		
		PartyMember owner = context.deserialize(data.get("Leader"), PartyMember.class);
		
		// Members are read back in array order into a new list before the party is built.
		JsonArray array = data.getAsJsonArray("Members");
		List<PartyMember> members = new ArrayList<>();
		for(JsonElement element : array) {
			members.add(context.deserialize(element, PartyMember.class));
		}
		
		// The leader goes to the constructor and the members are added afterwards, matching the
		// separate Leader and Members keys written by serialize.
		Party party = new Party(owner, name, uuid);
		party.addMembers(members);
		
		return party;
	}

}
