// The certificate page's one helper (no jQuery library is shipped): $(id) finds an element by id.
function $(id) { return document.getElementById(id); }
