/*
 * Orders Candidate objects from largest to smallest value. It compares representative figures when
 * kind is REPRESENTATIVE in any case, and vote figures otherwise, including when kind is null.
 */
package hu.eltenex.voks;

import java.util.Comparator;

import hu.eltenex.voks.model.Candidate;

class PartyComparator implements Comparator {
	private final String kind;
	final PartiesFragment fragment;

	PartyComparator(PartiesFragment fragment,
			String kind) {
		this.fragment = fragment;
		this.kind = kind;
	}

	public int compareParties(Candidate first,
			Candidate second) {
		Float firstValue = Float.valueOf(0.0F);
		Float secondValue = Float.valueOf(0.0F);
		if ((this.kind != null)
				&& (this.kind.equalsIgnoreCase("REPRESENTATIVE"))) {
			firstValue = first.getRepresentative();
			secondValue = second.getRepresentative();
		} else {
			firstValue = first.getVotes();
			secondValue = second.getVotes();
		}
		// The arguments are swapped to get descending order: for votes 45 and 30, 30.compareTo(45)
		// is negative, so the 45 party sorts first.
		return secondValue.compareTo(firstValue);
	}

	public int compare(Object o1, Object o2) {
		return compareParties((Candidate) o1, (Candidate) o2);
	}
}
