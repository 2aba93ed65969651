/*
 * Converts a party member to and from a JSON object with UUID, Name and Rank keys; the rank is
 * stored by its enum name and read back through Rank.byName.
 */
package me.belbevio.apocparty.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

import me.belbevio.apocparty.parties.PartyMember;
import me.belbevio.apocparty.parties.Rank;

public class MemberSerializer implements JsonSerializer<PartyMember>, JsonDeserializer<PartyMember> {

	@Override
	public JsonElement serialize(PartyMember member, Type type, JsonSerializationContext context) {
		
		JsonObject data = new JsonObject();
		// The UUID is written as its string form so UUID.fromString can parse it back.
		data.add("UUID", new JsonPrimitive(member.getUUID().toString()));
		data.add("Name", new JsonPrimitive(member.getName()));
		data.add("Rank", new JsonPrimitive(member.getRank().name()));
		return data;
	}

	@Override
	public PartyMember deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		
		JsonObject data = jsonElement.getAsJsonObject();

		// A missing key makes get return null, so getAsString fails with a NullPointerException
		// rather than a JsonParseException.
		UUID uuid = UUID.fromString(data.get("UUID").getAsString());
		String name = data.get("Name").getAsString();
		Rank rank = Rank.byName(data.get("Rank").getAsString());

		return new PartyMember(uuid, name, rank);
	}

}
