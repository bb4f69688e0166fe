/*
 * Records one question's entry: questionId and levelId hold the identifiers of the question and
 * its level, and userAnswers keeps the answers as a single string. The no-argument constructor
 * leaves every field null.
 */
package com.wellaren.quiz.core.domain.entity;

public class QuestionDB {
	private Long id;
	private Long questionId;
	private Long levelId;
	private String userAnswers;

	public Long getId() {
		return id;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public Long getLevelId() {
		return levelId;
	}

	public String getUserAnswers() {
		return userAnswers;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}

	public void setUserAnswers(String userAnswers) {
		this.userAnswers = userAnswers;
	}

	public QuestionDB() {
	}
}
