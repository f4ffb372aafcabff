package com.garnerel.parent.index.entity;

/**
 * Base of the notice entities. The built screens keep no notice in the database, so it holds
 * nothing of its own.
 */
public class EntityBase {
}
