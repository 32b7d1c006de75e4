/*
 * Mutable bean filled field by field through setters; each field stays null until its setter runs.
 */
package hu.eltenex.voks.model;

import java.util.List;

/**
 * A daily question or a closed vote: its id, question, description link, date, chart link and
 * options.
 */
public class PartyDetails {
	private String id;
	private String question;
	private String description;
	private String date;
	private String chart;
	/**
	 * A raw List, so the element type depends on whoever calls setAnswers.
	 */
	private List answers;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getChart() {
		return chart;
	}

	public void setChart(String chart) {
		this.chart = chart;
	}

	public List getAnswers() {
		return answers;
	}

	public void setAnswers(List answers) {
		this.answers = answers;
	}
}
