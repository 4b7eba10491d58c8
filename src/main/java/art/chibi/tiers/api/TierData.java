/*
 * Immutable record of one player's uuid, name, tier label and elo.
 */
package art.chibi.tiers.api;

public record TierData(String uuid, String name, String tier, int elo) {}
