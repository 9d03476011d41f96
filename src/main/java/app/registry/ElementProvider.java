package app.registry;

import app.lib.core.Element;

/**
 * Provides a set of elements together with their type.
 */
public interface ElementProvider {
	
	/**
	 * Get the parent elements provider.
	 */
	public ElementProvider getParent();
	
	/**
	 * Get the type of this elements provider.
	 */
	public Class<?> getType();
	
	/**
	 * Get all elements this provider contains.
	 */
	public Element[] getElements();
	
}
