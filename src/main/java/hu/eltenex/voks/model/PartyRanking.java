package hu.eltenex.voks.model;

/**
 * The two leading parties of a Budapest district; it holds the same values as a county's VoteInfo.
 */
public class PartyRanking extends VoteInfo {
}
