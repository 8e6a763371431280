// Shared by the local kanban pages: shows the query parameters a page was opened with, and
// writes a line into the page's status paragraph.
function showStatus(text) {
    document.getElementById('status').textContent = text;
}
window.addEventListener('load', function () {
    document.getElementById('params').textContent = decodeURIComponent(location.search.substring(1));
});
