/*
 * Turns guide pages written as XML resources into Page and Element records. pages() keys a cache
 * on the current language plus the entry's file and loads that file through load(). If it yields
 * no pages, it loads the en_us file instead, and the result stays cached until clear(), even when
 * it is empty. load() keeps each page's direct child elements, and style() merges class presets
 * with inline rules; parsePx() and color() turn style values into numbers.
 */
package garnevex.client.guide;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilderFactory;

import garnevex.GarneVex;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads an info page's XML. HTML-ish tags, classes and inline styles are data, not code. */
public final class GuideDocument {
	public record Element(String tag, Map<String, String> attributes, String text, Map<String, String> style) {
		/**
		 * A missing attribute becomes the empty string, which fails to parse, so
		 * intAttribute("width", 16) returns 16 when width is absent.
		 */
		public int intAttribute(String name, int fallback) {
			try {
				return Integer.parseInt(attributes.getOrDefault(name, "").trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		public int px(String name) {
			return parsePx(style.get(name));
		}
	}

	public record Page(Map<String, String> style, List<Element> elements) {
		public int px(String name) {
			return parsePx(style.get(name));
		}
	}

	/**
	 * style() copies these presets before reading inline rules, so a style attribute overrides a
	 * preset property of the same name.
	 */
	private static final Map<String, Map<String, String>> CLASSES = Map.of(
			"matter-text", Map.of("color", "rgb(191,228,230)"),
			"small-title", Map.of("margin-bottom", "8px"),
			"text-block", Map.of("margin-bottom", "8px"),
			"padded-page", Map.of("margin-left", "8px", "margin-right", "8px", "margin-top", "6px"));

	private static final Map<String, List<Page>> CACHE = new HashMap<>();

	private GuideDocument() {}

	public static List<Page> pages(GuideEntry entry) {
		String language = Minecraft.m_91087_().m_91102_().m_264236_();
		// A parse failure also yields an empty list, so a broken translated file falls back to
		// en_us too, and that outcome is not retried until clear().
		return CACHE.computeIfAbsent(language + "/" + entry.file(), key -> {
			List<Page> pages = load(language, entry.file());
			return pages.isEmpty() && !language.equals("en_us") ? load("en_us", entry.file()) : pages;
		});
	}

	public static void clear() {
		CACHE.clear();
	}

	private static List<Page> load(String language, String file) {
		ResourceLocation id = new ResourceLocation("garnevex",
				"info/" + language + "/" + file + ".xml");
		Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(id);
		if (resource.isEmpty()) {
			return List.of();
		}
		try (InputStream in = resource.get().m_215507_()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			// Resource packs are untrusted: never resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			Document document = factory.newDocumentBuilder().parse(in);
			List<Page> pages = new ArrayList<>();
			// getElementsByTagName matches page elements at any depth below the root, in document
			// order.
			NodeList pageNodes = document.getDocumentElement().getElementsByTagName("page");
			for (int p = 0; p < pageNodes.getLength(); p++) {
				org.w3c.dom.Element pageNode = (org.w3c.dom.Element) pageNodes.item(p);
				List<Element> elements = new ArrayList<>();
				NodeList children = pageNode.getChildNodes();
				for (int c = 0; c < children.getLength(); c++) {
					// Text and comment nodes between tags are skipped; nested elements are not
					// listed separately but still contribute their text through element().
					if (children.item(c).getNodeType() == Node.ELEMENT_NODE) {
						elements.add(element((org.w3c.dom.Element) children.item(c)));
					}
				}
				pages.add(new Page(style(pageNode), elements));
			}
			return pages;
		} catch (Exception e) {
			GarneVex.LOGGER.error("Guide page {} could not be read: {}", id, e.getMessage());
			return List.of();
		}
	}

	private static Element element(org.w3c.dom.Element node) {
		Map<String, String> attributes = new LinkedHashMap<>();
		for (int i = 0; i < node.getAttributes().getLength(); i++) {
			Node attribute = node.getAttributes().item(i);
			attributes.put(attribute.getNodeName(), attribute.getNodeValue());
		}
		// getTextContent includes all descendant text, so "<p>Hello\n   <b>world</b></p>" becomes
		// "Hello world".
		String text = node.getTextContent().replaceAll("\\s+", " ").trim();
		return new Element(node.getTagName(), attributes, text, style(node));
	}

	private static Map<String, String> style(org.w3c.dom.Element node) {
		Map<String, String> style = new HashMap<>();
		// A missing class attribute gives one empty name that matches no preset; when two classes
		// set the same property, the later class wins.
		for (String className : node.getAttribute("class").split("\\s+")) {
			style.putAll(CLASSES.getOrDefault(className, Map.of()));
		}
		for (String rule : node.getAttribute("style").split(";")) {
			int colon = rule.indexOf(':');
			// Rules without a colon or with an empty name are dropped, and only the first colon
			// splits, so "margin-top: 6px" maps margin-top to 6px.
			if (colon > 0) {
				style.put(rule.substring(0, colon).trim(), rule.substring(colon + 1).trim());
			}
		}
		return style;
	}

	/**
	 * Null, "8.5px" and "auto" all give 0, while "8px" gives 8.
	 */
	static int parsePx(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.replace("px", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int color(String value, int fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			if (value.startsWith("rgb")) {
				// "rgb(191,228,230)" packs to 0xBFE4E6; fewer than three numbers or a missing
				// parenthesis throws and returns fallback.
				String[] parts = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
				return (Integer.parseInt(parts[0].trim()) << 16)
						| (Integer.parseInt(parts[1].trim()) << 8)
						| Integer.parseInt(parts[2].trim());
			}
			if (value.startsWith("#")) {
				// "#ff8800" gives 0xFF8800; a value in neither format returns fallback.
				return Integer.parseInt(value.substring(1), 16);
			}
		} catch (RuntimeException ignored) {
			return fallback;
		}
		return fallback;
	}
}
