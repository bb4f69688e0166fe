/*
 * Stores one score together with its levelId, an id and an int x. All fields are null or 0 after
 * the no-argument constructor.
 */
package com.wellaren.quiz.core.domain.entity;

public class ScoreDB {
	private Long id;
	private Long levelId;
	private int score;
	private int x;

	public Long getId() {
		return id;
	}

	public Long getLevelId() {
		return levelId;
	}

	public int getScore() {
		return score;
	}

	public int getX() {
		return x;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setX(int x) {
		this.x = x;
	}

	public ScoreDB() {
	}

}
