/*
 * Lists the actions a party rank can be allowed; Rank states which ones each rank holds.
 */
package me.belbevio.apocparty.parties;

public enum PartyAction {

    DISBAND, INVITE, KICK, PROMOTE, DEMOTE;

}
